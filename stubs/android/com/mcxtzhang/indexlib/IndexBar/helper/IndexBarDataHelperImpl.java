// Small stand-in for SuspensionIndexBar's data helper (library and its pinyin lib not served): pinyin from the platform's ICU Han-Latin transliterator.
package com.mcxtzhang.indexlib.IndexBar.helper;

import android.icu.text.Transliterator;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.List;

public class IndexBarDataHelperImpl {
    private Transliterator mTransliterator;

    public IndexBarDataHelperImpl sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (null == datas || datas.isEmpty()) return this;
        // Pinyin comes from the platform ICU transliterator here, not from the pinyin library the
        // real helper uses.
        if (mTransliterator == null) mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = mTransliterator.transliterate(String.valueOf(bean.getTarget())).replace(" ", "");
                bean.setBaseIndexPinyin(pinyin);
                bean.setBaseIndexTag(pinyin.matches("[A-Z].*") ? pinyin.substring(0, 1) : "#");
            }
        }
        Collections.sort(datas, (lhs, rhs) -> rank(lhs) != rank(rhs) ? rank(lhs) - rank(rhs)
                : rank(lhs) == 1 ? lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin()) : 0);
        return this;
    }

    private static int rank(BaseIndexPinyinBean bean) {
        return !bean.isNeedToPinyin() ? 0 : "#".equals(bean.getBaseIndexTag()) ? 2 : 1;
    }
}
