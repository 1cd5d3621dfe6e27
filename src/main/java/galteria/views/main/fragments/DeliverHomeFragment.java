package galteria.views.main.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.home.adapters.ServiceTypeAdapter;
import app.session.SessionManager;
import app.ui2.RequestCallback;
import app.utils.DbHelper;
import galteria.configs.AppController;
import galteria.datamodels.deliverhomedata.DeliverHomeModel;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * The service types tab of the home screen, shown when the server offers more than one. It shows
 * the deliver_home reply the splash cached under "serviceType"+token, or asks the server when
 * nothing is cached; tapping a type opens HomeFragment for it (ServiceTypeAdapter).
 */
public class DeliverHomeFragment extends Fragment implements ServiceListener {
    public RecyclerView serviceTypeList;
    public ServiceTypeAdapter serviceTypeAdapter;
    public SessionManager session;
    public DbHelper dbHelper;
    public Gson gson;
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deliver_home, container, false);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        session = appComponent.cacheProvider.get();
        dbHelper = appComponent.dbHelperProvider.get();
        gson = appComponent.gsonProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        serviceTypeList = view.findViewById(R.id.rv_service_types);
        serviceTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        String cached = null;
        Cursor cursor = dbHelper.query("serviceType" + session.getAccessToken());
        if (cursor.moveToFirst())
            cached = cursor.getString(0);
        cursor.close();
        if (cached != null)
            showServiceTypes(cached);
        else
            apiService.deliverhome(session.getAccessToken()).enqueue(new RequestCallback(110, this));
        return view;
    }

    /** Lists the service types of a deliver_home reply. */
    public void showServiceTypes(String json) {
        DeliverHomeModel model = gson.fromJson(json, DeliverHomeModel.class);
        // "is_18_plus_req" is true while the user still has to verify the age for an 18+ type.
        serviceTypeAdapter = new ServiceTypeAdapter(getActivity(), getActivity(), model.getServicetype(), !model.isIs18PlusVerified());
        serviceTypeList.setAdapter(serviceTypeAdapter);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        if (jsonResp.isSuccess() && isAdded()) {
            dbHelper.save("serviceType" + session.getAccessToken(), jsonResp.getStrResponse());
            showServiceTypes(jsonResp.getStrResponse());
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
    }
}
