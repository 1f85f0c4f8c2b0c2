/*
 * Plain record of one code change: the old code, the code that replaces it, and the product name.
 */
package com.zaltenia.marketlibrary.model;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 代码变更：旧代码 code 对应的新代码 new_code
 */
public class CodeUpdateEntity extends BaseEntity {

    public String code;
    public String new_code;
    public String prod_name;
}
