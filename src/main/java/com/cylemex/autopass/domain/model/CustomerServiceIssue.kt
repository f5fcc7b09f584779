package com.cylemex.autopass.domain.model

/**
 *  @Description    : 客服問題
 */

enum class CustomerServiceIssue {
    DEFAULT,
    CAR_PLATE_ADD_MORE,//新增更多車牌
    CAR_PLATE_BOUND_BY_OTHERS,//車牌被他人綁定
    ACCOUNT_FROZEN,//會員被凍結
    ACCOUNT_TAIPEI_PUBLIC_POLICY,
    GROUP_ACCOUNT,
    GROUP_ONSITE,//集團會員（需到現場開立）
}
