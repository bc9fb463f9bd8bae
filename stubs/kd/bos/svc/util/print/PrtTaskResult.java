// 宿主平台替身（stub）：打印任务的结果
package kd.bos.svc.util.print;

public class PrtTaskResult {

    /** 打印出的附件 */
    public static class Attach {

        private final String name;
        private final String url;

        public Attach(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
