/*
 * Keeps a name, a thumbnail address string and a pid, all set through the only constructor. No
 * instance can exist without all three being passed, although any of them may be null and each can
 * be replaced later.
 */
package com.synerel.bhalalaparivar.Modal;

public class Wallpaper {
    private String name;
    private String thumburl;
    private String pid;

    public Wallpaper(String name, String thumburl, String pid) {
        this.name = name;
        this.thumburl = thumburl;
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumburl;
    }

    /**
     * This writes the thumburl field; the accessor pair uses ThumbUrl casing while the field does
     * not.
     */
    public void setThumbUrl(String thumbUrl) {
        this.thumburl = thumbUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
