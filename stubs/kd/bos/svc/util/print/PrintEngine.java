// 宿主平台替身（stub）：打印引擎（渲染器）不重建，每张单据给出一个附件的名称和地址，不生成 PDF
package kd.bos.svc.util.print;

import java.util.ArrayList;
import java.util.List;

public class PrintEngine {

    public static List<PrtTaskResult.Attach> print(String taskId, String formId, List<Object> pkIds) {
        List<PrtTaskResult.Attach> attachList = new ArrayList<>();
        for (Object pk : pkIds) {
            String name = formId + "_" + pk + ".pdf";
            attachList.add(new PrtTaskResult.Attach(name, "/print/" + taskId + "/" + name));
        }
        return attachList;
    }
}
