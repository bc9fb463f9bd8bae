// 宿主平台替身（stub）：执行操作，存储中有的数据成功，没有的失败
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] pks, OperateOption option) {
        List<Object> successPkIds = new ArrayList<>();
        List<Object> missingPkIds = new ArrayList<>();
        // Only checks that each key exists. Unlike the platform, it runs no operation and ignores
        // the option.
        for (Object pk : pks) {
            (BusinessDataServiceHelper.loadSingle(pk, entityNumber) != null ? successPkIds : missingPkIds).add(pk);
        }
        if (missingPkIds.isEmpty()) {
            return new OperationResult(true, "“" + operationKey + "”执行成功。", successPkIds);
        }
        return new OperationResult(false, "“" + operationKey + "”执行失败，数据不存在：" + missingPkIds, successPkIds);
    }
}
