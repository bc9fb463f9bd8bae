// 宿主平台替身（stub）：界面发往客户端的动作
package kd.bos.form;

import java.util.List;

public interface IClientViewProxy {

    List<Object> getActionResult();
}
