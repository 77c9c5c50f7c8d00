package anative.yanyu.com.community.entity;

/**
 * A door bell ringtone: its label, its file under assets and its index.
 * VoiceAdapter reads and writes the select flag directly.
 */
public class VoiceBean {

    private String name;
    private String fileName;
    private int index;
    public boolean select;

    public VoiceBean() {
    }

    public VoiceBean(String name, String fileName, int index) {
        this.name = name;
        this.fileName = fileName;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
