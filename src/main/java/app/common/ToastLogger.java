package app.common;

import i.a.b_2;

/**
 *    desc   : 吐司日志打印拦截器
 */
public final class ToastLogger implements c.i.h.m.c_2 {

    @Override
    public boolean a(CharSequence text) {
        if (!LineReportUtil.isTestEnvironment()) {
            return false;
        }

        // 获取吐司的调用堆栈状态
        StackTraceElement[] callStackArray = new Throwable().getStackTrace();
        for (int i = 2; callStackArray.length > 2 && i < callStackArray.length; ++i) {
            int lineNum = callStackArray[i].getLineNumber();
            String callClassName = callStackArray[i].getClassName();
            if (lineNum <= 0 || callClassName.startsWith(c.i.h.k.class.getName()) || callClassName.startsWith(com.app.core.action.ToastAction.class.getName())) {
                continue;
            }
            // 通过日志打印吐司
            b_2.q("ToastUtils");
            b_2.i("(" + callStackArray[i].getFileName() + ":" + lineNum + ") " + text.toString());
            break;
        }
        // 不拦截，继续调用吐司显示
        return false;
    }
}
