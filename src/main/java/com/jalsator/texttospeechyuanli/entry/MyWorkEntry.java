/*
 * Tracks one work's name with a playing flag and a deleted flag; setters change them in place, so
 * a list holding the entry sees each update at once.
 */
package com.jalsator.texttospeechyuanli.entry;

public class MyWorkEntry {

    private String workName;
    private boolean isPlaying;
    private boolean isDel;

    /**
     * The two flags are adjacent booleans, so passing them swapped compiles silently.
     */
    public MyWorkEntry(String workName, boolean isPlaying, boolean isDel) {
        this.workName = workName;
        this.isDel = isDel;
        this.isPlaying = isPlaying;
    }

    public boolean isDel() {
        return isDel;
    }

    public String getWorkName() {
        return workName;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public String toString() {
        // Prints the name and playing flag only; isDel is left out.
        return "MyWorkEntry{" +
                "workName='" + workName + '\'' +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
