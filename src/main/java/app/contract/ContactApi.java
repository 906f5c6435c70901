/*
 * Extends HealthDataApi with an async contact load and a synchronous save that returns a contact
 * list.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.ContactData;

import io.reactivex.Flowable;

import java.util.List;

/**
 * ContactApi 联系人需求统一入口（仅供模型使用）
 */
public interface ContactApi extends HealthDataApi {

	Flowable<List<ContactData>> requestContacts();

	List<ContactData> saveContacts(List<ContactData> list);

}
