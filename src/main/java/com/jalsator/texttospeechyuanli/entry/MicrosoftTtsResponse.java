/*
 * Holds the reply to creating a text-to-speech job: id, status, timestamps, display name,
 * description and text type, plus a PropertiesBean of output options and two nested beans. All
 * members are plain getters and setters with no checks. Its PropertiesBean shares a name with the
 * one in MicrosoftQueryResponse but is a separate type holding only the six option fields, so an
 * instance of one cannot be assigned to the other.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * 描述：微软配音返回实体类
 */
public class MicrosoftTtsResponse {

    private String createdDateTime;
    /**
     * Null until set; getProperties() must be checked before reading its flags, which default to
     * false.
     */
    private PropertiesBean properties;
    private String lastActionDateTime;
    /**
     * Raw status string; no parsing or validation happens here.
     */
    private String status;
    private String id;
    // 合成配置
    private SynthesisConfigBean synthesisConfig;
    // 自定义语音
    private CustomVoicesBean customVoices;
    // 任务名称
    private String displayName;
    // 任务描述
    private String description;
    // 文本类型
    private String textType;

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public SynthesisConfigBean getSynthesisConfig() {
        return synthesisConfig;
    }

    public void setSynthesisConfig(SynthesisConfigBean synthesisConfig) {
        this.synthesisConfig = synthesisConfig;
    }

    public CustomVoicesBean getCustomVoices() {
        return customVoices;
    }

    public void setCustomVoices(CustomVoicesBean customVoices) {
        this.customVoices = customVoices;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public String getLastActionDateTime() {
        return lastActionDateTime;
    }

    public void setLastActionDateTime(String lastActionDateTime) {
        this.lastActionDateTime = lastActionDateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static class PropertiesBean {

        /**
         * Time to live is a raw string; its unit or format is not checked here.
         */
        private String timeToLive;
        private String outputFormat;
        /**
         * These four flags are false unless set.
         */
        private boolean concatenateResult;
        private boolean decompressOutputFiles;
        private boolean wordBoundaryEnabled;
        private boolean sentenceBoundaryEnabled;

        public String getTimeToLive() {
            return timeToLive;
        }

        public void setTimeToLive(String timeToLive) {
            this.timeToLive = timeToLive;
        }

        public String getOutputFormat() {
            return outputFormat;
        }

        public void setOutputFormat(String outputFormat) {
            this.outputFormat = outputFormat;
        }

        public boolean isConcatenateResult() {
            return concatenateResult;
        }

        public void setConcatenateResult(boolean concatenateResult) {
            this.concatenateResult = concatenateResult;
        }

        public boolean isDecompressOutputFiles() {
            return decompressOutputFiles;
        }

        public void setDecompressOutputFiles(boolean decompressOutputFiles) {
            this.decompressOutputFiles = decompressOutputFiles;
        }

        public boolean isWordBoundaryEnabled() {
            return wordBoundaryEnabled;
        }

        public void setWordBoundaryEnabled(boolean wordBoundaryEnabled) {
            this.wordBoundaryEnabled = wordBoundaryEnabled;
        }

        public boolean isSentenceBoundaryEnabled() {
            return sentenceBoundaryEnabled;
        }

        public void setSentenceBoundaryEnabled(boolean sentenceBoundaryEnabled) {
            this.sentenceBoundaryEnabled = sentenceBoundaryEnabled;
        }
    }

    /**
     * Empty, so an instance carries no data and the setter only records a null or non-null
     * reference.
     */
    public static class SynthesisConfigBean {

    }

    /**
     * Empty like SynthesisConfigBean; fields must be added here before any custom voice data can
     * be held.
     */
    public static class CustomVoicesBean {

    }
}
