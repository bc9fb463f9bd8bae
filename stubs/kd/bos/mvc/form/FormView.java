// 宿主平台替身（stub）：一条数据的表单界面
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class FormView implements IFormView, IClientViewProxy {

    private final String entityNumber;
    private final Object pkValue;
    private final List<Object> actions = new ArrayList<>();

    public FormView(String entityNumber, Object pkValue) {
        this.entityNumber = entityNumber;
        this.pkValue = pkValue;
    }

    @Override
    public OperationResult invokeOperation(String opKey) {
        return invokeOperation(opKey, OperateOption.create());
    }

    @Override
    public OperationResult invokeOperation(String opKey, OperateOption operateOption) {
        OperationResult result = OperationServiceHelper.executeOperate(opKey, entityNumber, new Object[]{pkValue}, operateOption);
        actions.add(Collections.singletonMap("showMessage", result.getMessage()));
        return result;
    }

    @Override
    public <T> T getService(Class<T> serviceType) {
        return serviceType.isInstance(this) ? serviceType.cast(this) : null;
    }

    /** 取出本次请求的客户端动作 */
    @Override
    public List<Object> getActionResult() {
        List<Object> result = new ArrayList<>(actions);
        actions.clear();
        return result;
    }
}
