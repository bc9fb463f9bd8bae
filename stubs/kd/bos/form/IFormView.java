// 宿主平台替身（stub）：打开的表单界面
package kd.bos.form;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;

public interface IFormView {

    OperationResult invokeOperation(String opKey);

    OperationResult invokeOperation(String opKey, OperateOption operateOption);

    <T> T getService(Class<T> serviceType);
}
