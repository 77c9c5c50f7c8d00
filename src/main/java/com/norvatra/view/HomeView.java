/*
 * A view type that adds no members of its own to BaseView.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface HomeView extends BaseView {
}
