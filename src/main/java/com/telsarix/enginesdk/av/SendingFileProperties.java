/*
 * Describes a file to be sent, as a path plus an integer file type. Instances normally come from
 * Builder.build, which rejects a null path and any type other than 0 or 1 with
 * IllegalArgumentException. The package-private no-argument constructor skips these checks and
 * leaves path null and fileType 0.
 */
package com.telsarix.enginesdk.av;

public class SendingFileProperties {

    String path;
    int fileType;

    private SendingFileProperties(Builder builder) {
        this.path = builder.path;
        this.fileType = builder.fileType;
    }

    SendingFileProperties() {}

    public static class Builder{
        private String path = null;
        /**
         * Defaults to -1 so that build fails unless setFileType is called with an accepted value.
         */
        private int fileType = -1;

        public SendingFileProperties build(){
            if(path == null)
                throw new IllegalArgumentException("SendingFileProperties path cannot be null.");
            // only file types 0 and 1 are accepted
            if(fileType != 0 && fileType != 1)
                throw new IllegalArgumentException("SendingFileProperties fileType is invalid.");

            return new SendingFileProperties(this);
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }
    }
}
