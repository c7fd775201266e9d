/*
 * Holds the queried state of a text-to-speech job: identity, status text, timestamps and
 * description at the top, a PropertiesBean with audio size, duration, success and failure counts,
 * billing and output options, and an OutputsBean with one result string. Every member is a plain
 * getter or setter with no checks, so values are whatever the caller or a reflective mapper
 * stored. Times, status and duration are kept as raw strings; nothing here parses them.
 */
package com.jalsator.texttospeechyuanli.entry;

public class MicrosoftQueryResponse {


    /**
     * Null until set; callers reading nested values such as getProperties().getAudioSize() must
     * check for null first.
     */
    private PropertiesBean properties;
    /**
     * Timestamps are stored as strings, so ordering two of them needs parsing rather than string
     * comparison unless both share one fixed format.
     */
    private String lastActionDateTime;
    /**
     * Kept as the raw status text; comparing it to expected values is left to callers, and
     * String.equals is case-sensitive.
     */
    private String status;
    private String id;
    private String createdDateTime;
    private String displayName;
    private String description;
    // 输出
    private OutputsBean outputs;
    // 文本类型
    private String textType;

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public OutputsBean getOutputs() {
        return outputs;
    }

    public void setOutputs(OutputsBean outputs) {
        this.outputs = outputs;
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


    /**
     * 我们获取到的输出结果
     */
    public static class OutputsBean {

        /**
         * Holds a single string; nothing here fetches or checks it.
         */
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * 标识合成结果的属性
     */
    public static class PropertiesBean {

        /**
         * These ints hold at most 2,147,483,647; a larger value in the response cannot be stored
         * in them. durationInTicks counts 100 ns units, past that after about 214 s, so it is a long.
         */
        private int audioSize;
        /**
         * To get milliseconds divide by 10,000; e.g. 25,000,000 ticks gives 2,500 ms.
         */
        private long durationInTicks;
        /**
         * The two counts are independent ints that default to 0, so "0 succeeded, 0 failed" cannot
         * be told apart from counts never set.
         */
        private int succeededAudioCount;
        private int failedAudioCount;
        /**
         * Kept as text alongside durationInTicks; the two are not cross-checked, so they can
         * disagree.
         */
        private String duration;
        /**
         * Null until set; the billing figures inside default to 0.
         */
        private BillingDetailsBean billingDetails;
        private String timeToLive;
        private String outputFormat;
        /**
         * These four flags default to false when never set.
         */
        private boolean concatenateResult;
        private boolean decompressOutputFiles;
        private boolean wordBoundaryEnabled;
        private boolean sentenceBoundaryEnabled;

        public int getAudioSize() {
            return audioSize;
        }

        public void setAudioSize(int audioSize) {
            this.audioSize = audioSize;
        }

        public long getDurationInTicks() {
            return durationInTicks;
        }

        public void setDurationInTicks(long durationInTicks) {
            this.durationInTicks = durationInTicks;
        }

        public int getSucceededAudioCount() {
            return succeededAudioCount;
        }

        public void setSucceededAudioCount(int succeededAudioCount) {
            this.succeededAudioCount = succeededAudioCount;
        }

        public int getFailedAudioCount() {
            return failedAudioCount;
        }

        public void setFailedAudioCount(int failedAudioCount) {
            this.failedAudioCount = failedAudioCount;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public BillingDetailsBean getBillingDetails() {
            return billingDetails;
        }

        public void setBillingDetails(BillingDetailsBean billingDetails) {
            this.billingDetails = billingDetails;
        }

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

        /**
         * 计费明细
         */
        public static class BillingDetailsBean {

            /**
             * Both totals are ints defaulting to 0; adding them for a combined figure can overflow
             * past 2,147,483,647 without error.
             */
            private int customNeural;
            private int neural;

            public int getCustomNeural() {
                return customNeural;
            }

            public void setCustomNeural(int customNeural) {
                this.customNeural = customNeural;
            }

            public int getNeural() {
                return neural;
            }

            public void setNeural(int neural) {
                this.neural = neural;
            }
        }
    }
}
