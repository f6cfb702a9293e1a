/*
 * Adds five String fields to CustomerVO: a main job code and name, a part-time job code and name,
 * and highJobCode, each with a plain getter and setter.
 */
package com.talrolix.misp.asp.pub.vo.insure;

public class HolderVO extends CustomerVO{
        
        /**
        *四级职业代码
        */
        private String jobCode;
        /**
        *兼职职业代码
        */
        private String partTimeJobCode;
        /**
         * 四级职业名称
         */
        private String jobName;
        /**
         * 兼职职业名称
         */
        private String partTimeName;
        /**
         * 高险种职业代码
         */
        private String highJobCode;
        public String getJobCode() {
            return jobCode;
        }
        /**
         * Codes and names are set separately; nothing here keeps jobCode matched to jobName or
         * partTimeJobCode matched to partTimeName.
         */
        public void setJobCode(String jobCode) {
            this.jobCode = jobCode;
        }
        public String getPartTimeJobCode() {
            return partTimeJobCode;
        }
        public void setPartTimeJobCode(String partTimeJobCode) {
            this.partTimeJobCode = partTimeJobCode;
        }
        public String getJobName() {
            return jobName;
        }
        public void setJobName(String jobName) {
            this.jobName = jobName;
        }
        public String getPartTimeName() {
            return partTimeName;
        }
        public void setPartTimeName(String partTimeName) {
            this.partTimeName = partTimeName;
        }

        public String getHighJobCode() {
            return highJobCode;
        }
        /**
         * highJobCode is stored on its own; no method derives it from jobCode or partTimeJobCode.
         */
        public void setHighJobCode(String highJobCode) {
            this.highJobCode = highJobCode;
        }


}
