/*
 * Groups the view, presenter and model types for one customer's details, looked up by a single id
 * string. The model answers with a list of CustomerDetailBean rather than one bean, and that list
 * is the view's data type.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.bean.CustomerDetailBean;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

import java.util.List;

public interface CustomerDetailContract {

    interface CustomerDetailView extends IBaseView<List<CustomerDetailBean>>{

    }

    abstract class CustomerDetailPresenter extends BasePresenter<CustomerDetailView>{

        public CustomerDetailPresenter(CustomerDetailView customerDetailView) {
            super(customerDetailView);
        }

        public abstract void requestCustomerDetail(String id);
    }


    abstract class CustomerDetailModel extends BaseModel{

        public abstract Observable<BaseResponseModel<List<CustomerDetailBean>>> requestCustomerDetail(String id);


    }
}
