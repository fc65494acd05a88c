/*
 * Generic data-access contract for a bean type T, covering counts, saves, updates, deletes and
 * queries; rows are picked by a field and value pair, by a where clause plus an order string, or
 * by a map of conditions.
 */
package com.lorvelia.update.db;

import java.util.List;
import java.util.Map;

public interface TDAO<T> {

    //获取对象数目
    public  long getCount();

    //通过传入的bean实体，向所以保存数据
    public  int save(T bean);

    //通过传入的bean更新数据
    public  int update(T bean);

    //保存或者更新
    public  boolean saveOrUpdate(T bean);

    //删除所有数据
    public  int deleteAll();

    //通过传入的bean删除数据
    public  int delete(T bean);

    //通过field和value删除数据
    public  int deleteById(String field,String value);

    //删除多个
    public  int deleteListById(String field,String value);

    //查找所有数据
    public  List<T> queryAll();

    //通过field和value获取数据
    public  T queryById(String field, String value);

    //通过传入的where语句查询数据
    public  List<T> query(String where,String orders);

    //通过传入的条件Map查询数据
    public List<T> query(Map<String, Object> conditionMap);

    }
