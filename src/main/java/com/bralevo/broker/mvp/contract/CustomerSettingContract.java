/*
 * Groups the view, presenter and model types for editing a customer: loading sample impression
 * tags, saving impressions, adding a record note and saving an address. The view's data is a list
 * of lists of DemoImpressBean. Each model write returns a response wrapping a String, and the view
 * offers saveSuccess for a message string.
 */
package com.bralevo.broker.mvp.contract;

import com.bralevo.broker.base.BaseModel;
import com.bralevo.broker.base.BasePresenter;
import com.bralevo.broker.base.IBaseView;
import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.mvp.request.CustomerAddressRequest;
import com.bralevo.broker.net.api.BaseResponseModel;

import io.reactivex.Observable;

import java.util.List;

public interface CustomerSettingContract {

    interface CustomerSettingView extends IBaseView<List<List<DemoImpressBean>>>{

        void saveSuccess(String msg);
    }

    abstract class CustomerSettingPresenter extends BasePresenter<CustomerSettingView>{


        public CustomerSettingPresenter(CustomerSettingView customerSettingView) {
            super(customerSettingView);
        }

        public abstract void requestDemoImpress();

        public abstract void saveImpress(String agentId, String custid,String impressint);

        public abstract void addCustomerRecord(String agentId, String custid, String content);

        /**
         * The presenter calls this saveCustomerAddress, while the matching model method is
         * addCustomerAddress; both take the same request object.
         */
        public abstract void saveCustomerAddress(CustomerAddressRequest customerAddressRequest);
    }


    abstract class CustomerSettingModel extends BaseModel{

        public abstract Observable<BaseResponseModel<List<List<DemoImpressBean>>>> getData();

        public abstract Observable<BaseResponseModel<String>> saveImpress(String agentId, String custid, String impressint);

        public abstract Observable<BaseResponseModel<String>> addCustomerRecord(String agentId, String custid, String content);

        public abstract Observable<BaseResponseModel<String>> addCustomerAddress(CustomerAddressRequest customerAddressRequest);
    }
}
