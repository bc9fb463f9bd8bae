// 宿主平台替身（stub）：操作结果
package kd.bos.entity.operate.result;

import java.util.List;

public class OperationResult {

    private final boolean success;
    private final String message;
    private final List<Object> successPkIds;

    public OperationResult(boolean success, String message, List<Object> successPkIds) {
        this.success = success;
        this.message = message;
        this.successPkIds = successPkIds;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    @Override
    public String toString() {
        return "OperationResult{success=" + success + ", message=" + message + ", successPkIds=" + successPkIds + "}";
    }
}
