package app.contract;

import app.base.BaseView;

/**
 * ProfileView 个人信息需求统一入口（仅供页面使用）
 */
public interface ProfileView extends BaseView {

}
