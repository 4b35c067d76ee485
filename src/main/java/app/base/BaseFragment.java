package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.core.action.ToastAction;
import com.hjq.http.listener.OnHttpListener;
import com.ixmetro.socket.app.AppActivity;

/**
 * Base of the app's fragments. It inflates {@link #getLayoutId()}, then runs {@link #initView()}
 * and {@link #initData()} once for each created view, and gives access to the host activity, a
 * main-thread handler, click wiring, toasts and the default HTTP callbacks.
 *
 * @param <A> the activity that hosts this fragment
 */
public abstract class BaseFragment<A extends AppActivity> extends Fragment
        implements ToastAction, OnHttpListener<Object>, View.OnClickListener {

    /**
     * Posted work runs on the main thread. onDestroy removes anything still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private A activity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unchecked, and only the AppActivity bound is checked at runtime. A host that
        // is not an AppActivity throws ClassCastException here.
        activity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no activity, and getAttachActivity() then returns
        // null.
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView() runs first so that initData() can use the views it looks up. Both run again
        // whenever the view is created again.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** The activity this fragment is attached to, or null while detached. */
    public A getAttachActivity() {
        return activity;
    }

    public Application getApplication() {
        Activity host = getActivity();
        return host == null ? null : host.getApplication();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(@IdRes int id) {
        // Null before the view exists and after it is destroyed.
        View view = getView();
        return view == null ? null : (V) view.findViewById(id);
    }

    public Handler getHandler() {
        return handler;
    }

    /** Sends clicks of the given views to {@link #onClick(View)}. */
    public void setOnClickListener(View... views) {
        // Null views are skipped, so optional views can be passed.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A string argument of this fragment, or null when it has none. */
    @Nullable
    public String getString(String key) {
        Bundle arguments = getArguments();
        // This overloads Fragment.getString(int), so resource ids still reach the framework
        // method.
        return arguments == null ? null : arguments.getString(key);
    }

    public int getColor(@ColorRes int id) {
        // requireContext() throws when the fragment is not attached.
        return ContextCompat.getColor(requireContext(), id);
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
