/*
 * Groups an anchor's emotion and role lists; each entry pairs a code with a Chinese and an English
 * display name, and every field has a getter only.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * The emotions and roles an anchor can speak in.
 */
public class AnchorDetails {

    private List<Emotion> emotionList;
    private List<Role> roleList;

    public List<Emotion> getEmotionList() {
        return emotionList;
    }

    public List<Role> getRoleList() {
        return roleList;
    }

    /**
     * One emotion: its code plus its Chinese and English names.
     */
    public static class Emotion {

        private String emotioncode;
        private String emotionname;
        private String englishemotionname;

        public String getEmotioncode() {
            return emotioncode;
        }

        public String getEmotionname() {
            return emotionname;
        }

        public String getEnglishemotionname() {
            return englishemotionname;
        }
    }

    /**
     * One role: its code plus its Chinese and English names; getRoleList returns null if the list
     * was never filled.
     */
    public static class Role {

        private String rolecode;
        private String rolename;
        private String englishrolename;

        public String getRolecode() {
            return rolecode;
        }

        public String getRolename() {
            return rolename;
        }

        public String getEnglishrolename() {
            return englishrolename;
        }
    }
}
