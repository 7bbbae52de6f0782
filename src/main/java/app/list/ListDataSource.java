package app.list;

import androidx.lifecycle.LiveData;

/**
 * 列表数据源接口
 */
public interface ListDataSource {
    
    /**
     * 获取列表标题
     * @return 列表标题
     */
    String getTitle();
    
    /**
     * 观察列表项数据的变化
     * @return 列表项数据的可观察对象
     */
    LiveData<String> observeItems();
    
    /**
     * 刷新列表数据
     */
    void refresh();
}
