/*
 * Extends WalletPayMoneyEntity with one nested WeiXinPayEntity field, wechatPaymentResVo.
 */
package com.quanofen.model.entity.json;

import com.quanofen.model.entity.pay.WeiXinPayEntity;
import com.quanofen.model.entity.wallet.WalletPayMoneyEntity;

public class LuckMoneyPayWeiXinJsonEntity extends WalletPayMoneyEntity {

    public WeiXinPayEntity wechatPaymentResVo;
}
