package anative.yanyu.com.community.entity;

/**
 * A door bell ringtone; only its label is kept, as nothing reads the file name or index.
 * VoiceAdapter reads and writes the select flag directly.
 */
public class VoiceBean {

    private String name;
    public boolean select;

    public VoiceBean(String name, String fileName, int index) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
