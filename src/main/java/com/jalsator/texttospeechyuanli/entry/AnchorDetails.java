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

    public static class Emotion {

        private String emotioncode;
        private String emotion;
        private String englishemotion;

        public String getEmotioncode() {
            return emotioncode;
        }

        public String getEmotion() {
            return emotion;
        }

        public String getEnglishemotion() {
            return englishemotion;
        }
    }

    public static class Role {

        private String rolecode;
        private String role;
        private String englishrole;

        public String getRolecode() {
            return rolecode;
        }

        public String getRole() {
            return role;
        }

        public String getEnglishrole() {
            return englishrole;
        }
    }
}
