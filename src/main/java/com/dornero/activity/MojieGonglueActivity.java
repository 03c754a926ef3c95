/*
 * Shows the guide page using AgreementActivity's layout and back handling; only the title and body
 * text are overridden, and the base class's initDataAfterAgent displays them.
 */
package com.dornero.activity;

/**
 * 魔借攻略：怎样借、怎样出借
 */
public class MojieGonglueActivity extends AgreementActivity {

    @Override
    protected String getPageTitle() {
        return "魔借攻略";
    }

    @Override
    protected String initText() {
        // Uses the same format as the agreement body: numbered sections separated by blank lines,
        // with no trailing newline after the last line.
        StringBuilder builder = new StringBuilder();
        builder.append("一、怎样借东西\n");
        builder.append("1. 在首页、分类或搜索中找到想借的物品，进入物品详情查看租金、押金和交易方式（面交或快递）。\n");
        builder.append("2. 点击“借”，选择借用天数、收货地址和联系电话，可用押金券抵扣押金，确认后支付。\n");
        builder.append("3. 有疑问时可以给物主留言，或私信联系物主。\n\n");
        builder.append("二、怎样出借\n");
        builder.append("1. 点击发布，上传物品图片，填写名称、租金、押金和交易方式后发布。\n");
        builder.append("2. 收到借用申请后，与对方确认，按约定交付物品。\n\n");
        builder.append("三、押金与押金券\n");
        builder.append("押金在物品归还、双方确认无误后退回。押金券可在借用时抵扣押金，在“我的 - 押金券”中查看。\n\n");
        builder.append("四、归还与评价\n");
        builder.append("请在到期前按约定归还物品，交易完成后双方可以互相评价。\n\n");
        builder.append("五、没找到想借的？\n");
        builder.append("发布“想借”，让有这件物品的同学借给你。");
        return builder.toString();
    }
}
