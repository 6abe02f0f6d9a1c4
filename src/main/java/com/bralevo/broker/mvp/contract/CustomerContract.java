/*
 * Groups the view, presenter and model types for the paged customer list. The presenter request
 * and the model call take the same user id, page number and type in the same order. The model's
 * list of CustomerBean is the view's data type.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.bean.CustomerBean;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

import java.util.List;

public interface CustomerContract {

    interface CustomerListView extends IBaseView<List<CustomerBean>>{

    }

    abstract class CustomerListPresenter extends BasePresenter<CustomerListView>{

        public CustomerListPresenter(CustomerListView customerListView) {
            super(customerListView);
        }

        public abstract void requestCustomerList(String userId, int pageNo, int type);
    }


    abstract class CustomerListModel extends BaseModel{

        public abstract Observable<BaseResponseModel<List<CustomerBean>>> requestCustomerList(String userId, int pageNo, int type);


    }
}
