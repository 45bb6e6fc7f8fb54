package executor

import java.util.concurrent.Callable

/************************************************************************************
 * 将任务定义为指定类型，例如只能是 Callable/Runnable 类型。
 ***********************************************************************************/
interface CallableTask<T>: Callable<T>
