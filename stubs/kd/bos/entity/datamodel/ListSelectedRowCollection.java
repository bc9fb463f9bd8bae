// 宿主平台替身（stub）：列表选中的行，即选中数据的主键
package kd.bos.entity.datamodel;

public class ListSelectedRowCollection {

    private final Object[] primaryKeyValues;

    public ListSelectedRowCollection(Object... primaryKeyValues) {
        this.primaryKeyValues = primaryKeyValues;
    }

    public Object[] getPrimaryKeyValues() {
        return primaryKeyValues;
    }
}
