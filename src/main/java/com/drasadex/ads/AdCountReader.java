package com.drasadex.ads;

/**
 * 计数读取器：读取指定键的计数
 *
 * 专门处理计数的读取操作，与计数管理分离
 */
public final class AdCountReader {

    public final DailyCounterStore owner;

    /**
     * 构造函数
     *
     * @param owner 所属计数存储
     */
    public AdCountReader(DailyCounterStore owner) {
        this.owner = owner;
    }

    /**
     * 获取指定键的当前计数。
     * 首先确保磁盘中的数据已加载到内存中，然后从内存中读取并返回指定键的计数；如果该键不存在则返回 0。
     *
     * 功能说明：
     * 1. 通过调用 {@link DailyCounterStore#restoreFromDisk} 方法，以存储自身的键从磁盘恢复数据。
     * 2. 使用同步保护后，从内存中的 entries 数据映射中查询指定键的计数值：
     *    - 若 entries 中包含该键，则返回已计数结果。
     *    - 若不存在，则返回默认值 0。
     *
     * @param adKey 标识键。
     * @return 指定标识键对应的计数数值；如果没有记录，则返回 0。
     */
    public int getCount(String adKey) {
        // 1. 确保从磁盘恢复最新数据
        owner.restoreFromDisk(owner.storeKey);
        // 2. 同步读取内存数据
        synchronized (owner.lock) {
            if (owner.entries.containsKey(adKey)) {
                return owner.entries.get(adKey);
            }
            return 0;
        }
    }
}
