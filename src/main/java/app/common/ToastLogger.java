/*
 * An interceptor for toasts. In a test environment it writes each toast's text to Timber together
 * with the file and line of the first calling frame outside the toast classes. Both exits return
 * false, so a toast is never blocked.
 */
package app.common;

import com.app.core.action.ToastAction;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToastInterceptor;

import timber.log.Timber;

/**
 *    desc   : 吐司日志打印拦截器
 */
public final class ToastLogger implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        if (!LineReportUtil.isTestEnvironment()) {
            // Outside a test environment nothing is logged and nothing is inspected.
            return false;
        }

        // 获取吐司的调用堆栈状态
        StackTraceElement[] callStackArray = new Throwable().getStackTrace();
        // The loop starts at index 2 to skip this method and its direct caller. It also skips
        // frames with no line number and frames in ToastUtils or ToastAction, so the first
        // application call site is logged and the loop then stops.
        for (int i = 2; callStackArray.length > 2 && i < callStackArray.length; ++i) {
            int lineNum = callStackArray[i].getLineNumber();
            String callClassName = callStackArray[i].getClassName();
            if (lineNum <= 0 || callClassName.startsWith(ToastUtils.class.getName()) || callClassName.startsWith(ToastAction.class.getName())) {
                continue;
            }
            // 通过日志打印吐司
            Timber.tag("ToastUtils");
            Timber.i("(" + callStackArray[i].getFileName() + ":" + lineNum + ") " + text.toString());
            break;
        }
        // 不拦截，继续调用吐司显示
        return false;
    }
}
