/*
 * Parses the banner JSON on each bind into a URL list that the ViewPager's adapter reads. Each
 * page's picture is loaded with Glide, and the whole row is hidden when no URL is found. The list
 * object is made once per ViewHolder and is only cleared and refilled, so the PagerAdapter built
 * in initView keeps reading the same list.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner at the top of the home list. Its item is the whole banner/getList reply as JSON; each
 * entry of its "data" array gives a picture URL under "image", shown as one page.
 */
public class HouseTopHolder extends IViewHolder {

    public HouseTopHolder(XRecyclerView xRecyclerView) {
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_house_top;
    }

    /** Picture URLs in the reply's data array; none when the JSON has another shape. */
    static List<String> imageUrls(String json) {
        // Example: {"data":[{"image":"a.png"},{"title":"x"},{"image":5}]} gives ["a.png","5"]. The
        // second entry has no image, and the number primitive is read as its text.
        List<String> urls = new ArrayList<>();
        try {
            // Throws when the text is not JSON or not a JSON object; the catch below turns that
            // into an empty list.
            JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
            if (data != null && data.isJsonArray()) {
                JsonArray array = data.getAsJsonArray();
                for (JsonElement e : array) {
                    if (e.isJsonObject()) {
                        JsonObject o = e.getAsJsonObject();
                        // Arrays or objects under image are skipped, and so is a JSON null,
                        // because it is not a primitive.
                        if (o.has("image") && o.get("image").isJsonPrimitive()) {
                            urls.add(o.get("image").getAsString());
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any parse failure ends with an empty list, which hides the banner.
            urls.clear();
        }
        return urls;
    }

    private class ViewHolder extends XViewHolder<String> {
        protected ViewPager vpBanner;
        /** Set in initView, which the superclass's constructor calls before field initialisers run. */
        private List<String> urls;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            urls = new ArrayList<>();
            vpBanner = (ViewPager) view.findViewById(R.id.vp_banner);
            vpBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // Reads the holder's list on each call, so refilling it and notifying is
                    // enough to change the page count.
                    return urls.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the ImageView itself as the page key, so an identity
                    // check matches a page to its view.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView iv = new ImageView(container.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Glide loads the picture in the background; the page stays blank until it
                    // arrives.
                    Glide.with(container.getContext()).load(urls.get(position)).into(iv);
                    container.addView(iv);
                    return iv;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the page's view when the ViewPager destroys the page, which balances
                    // the addView in instantiateItem.
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes the ViewPager rebuild every page on
                    // notifyDataSetChanged, so new URLs replace old pictures instead of leaving
                    // cached pages.
                    return POSITION_NONE;
                }
            });
        }

        @Override
        protected void onBindData(String data) {
            // Cleared first, so a null item leaves no pages.
            urls.clear();
            if (data != null) {
                urls.addAll(imageUrls(data));
            }
            // The pager is notified before the visibility check; with zero URLs the row becomes
            // GONE and takes no space in the list.
            vpBanner.getAdapter().notifyDataSetChanged();
            itemView.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
