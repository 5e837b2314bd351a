/*
 * Extends WalletPayMoneyEntity with one nested AlipayPayEntity field, alipayPaymentParamRespVo.
 */
package com.quanofen.model.entity.json;

import com.quanofen.model.entity.pay.AlipayPayEntity;
import com.quanofen.model.entity.wallet.WalletPayMoneyEntity;

public class LuckMoneyPayAlipayJsonEntity extends WalletPayMoneyEntity {

    public AlipayPayEntity alipayPaymentParamRespVo;
}
