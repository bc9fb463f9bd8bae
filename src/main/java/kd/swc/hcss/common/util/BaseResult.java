/*
 * An immutable outcome holding a success flag, a message and data. success() leaves the message
 * null. fail() takes a message and may still carry data, as BaseOperation does with the allowed
 * ids after a partly refused list check.
 */
package kd.swc.hcss.common.util;

/**
 * 处理结果：是否成功、提示信息及数据
 *
 * @param <T> 数据类型
 */
public class BaseResult<T> {

    private final boolean success;
    private final String message;
    private final T data;

    private BaseResult(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static <T> BaseResult<T> success(T data) {
        return new BaseResult<>(true, null, data);
    }

    public static <T> BaseResult<T> fail(String message, T data) {
        return new BaseResult<>(false, message, data);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
