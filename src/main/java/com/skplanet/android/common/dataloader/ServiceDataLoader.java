package com.skplanet.android.common.dataloader;

import android.content.Intent;
import android.os.Handler;

import com.skplanet.android.common.ProgressListener;
import com.skplanet.model.bean.common.BaseBean;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeoutException;

/**
 * 내부적으로 Thread 를 생성하여 doInBackground를 수행하는 역할을 수행하기 때문에 cancel 관리 같은 부분을 담당하여 수행하는 클래스라고 보시면 됩니다.
 * onPostExecute는 {@link android.os.Handler} 를 사용하여 호출하는 특징을 가집니다.<br>
 * <em>UI를 변경하는 작업은 onPostExecute에서만 하세요. 그 외의 메소드에서 UI 작업을 수행하고 Exception 발생할 수 있습니다.</em>
 *
 */
public abstract class ServiceDataLoader implements ProgressListener, Runnable, AsynchDataLoader {
  
  /**
   * Clears any terminate request left from an earlier run, so a reused loader does not stop at
   * once; START is sent on the caller's thread before the worker thread exists.
   */
  private void onPreExecute() {
    this.mNeedTerminate = false;
    
    sendCallback(CallbackType.START);
  }
  
  @Override
  public final void run() {
    doInBackground();
  }

  private Handler handler = new Handler();
  
  protected LoaderException loaderException = null;
  private boolean mNeedTerminate = false;
  public void setHandler(Handler handler) {
    this.handler = handler;
  }
  
  public enum CallbackType {
    START, PROGRSS, PAUSE, FAIL, COMPLETE
  }
  
  protected ServiceDataLoader(OnReleaseListener onReleaseListener) {
    this.onReleaseListener = onReleaseListener;
  }
  /**
   * publish onPreExecute() & start new thread with run()
   */
  public final void execute() {
    onPreExecute();
    taskThread = new Thread(this);
    taskThread.start();
  }
  
  /**
   * Runs on the worker thread. Success is posted to the handler only while loaderException is
   * null; a subclass that calls cancel() or setLoaderException() inside load() therefore gets no
   * COMPLETE callback.
   */
  private void doInBackground() {
    try {
      this.result = load();
      
      if (loaderException == null) {
        // 백그라운드에서 성공한 작업이 postExecute에서 실패로 처리되면 안되기 때문에 이 처리 아래에서 발생한 exception은 무시한다.
        handler.post(new Runnable() {
          @Override
          public void run() {
            // Reads the field, not the local value, so setResult() calls made before the post runs
            // are what gets delivered.
            onPostExecute(result);
          }
        });
      }
    } catch (PausedException e) {
      onPause(e);
    } catch (LoaderException e) {
      cancel(e);
    }
  }
  
  private void onPostExecute(BaseBean result) {
    // A cancel posted between load() returning and this Runnable running turns the outcome into
    // FAIL here.
    if(loaderException == null) {
      sendCallback(CallbackType.COMPLETE);
      onRelease();
    } else {
      callbackCancelled();
    }
  }
  
  /*
   * not interrupt. for serial operation
   */
  private void onPause(final PausedException e) {
    // Stored before the post so getLoaderException() already reports the pause when the PAUSE
    // callback fires.
    loaderException = e;
    
    handler.post(new Runnable() {
      public void run() {
        callbackPaused();
      }
    });
  }

  /**
   * 예외를 LoaderException 으로 저장하고 handler 를 통해 실패 callback 을 전달함.<br>
   * 
   * @param e to use for exceptional cases.
   */
  protected void cancel(final Exception e) {
    // Non-loader exceptions such as TimeoutException or InterruptedException are wrapped so
    // getLoaderException() always returns a LoaderException after a cancel.
    if (e instanceof LoaderException) {
      loaderException = (LoaderException) e;
    } else {
      loaderException = new LoaderException(e);
    }
    
    handler.post(new Runnable() {
      public void run() {
        callbackCancelled();
      }
    });
  }
  
  /**
   * 필요한 환경 설정을 위해 grammar sugar.
   */
  protected void onTimeout(TimeoutException e) {
    cancel(e);
  }
  
  /**
   * 필요한 환경 설정을 위해 grammar sugar.
   */
  protected void onDownloadException(LoaderException e) {
    cancel(e);
  }
  
  /**
   * 필요한 환경 설정을 위해 grammar sugar.
   */
  protected void onInterruptedException(InterruptedException e) {
    cancel(e);
  }
  
  
  /**
   * Every terminal path (PAUSE, FAIL, COMPLETE) ends in onRelease(), so listeners are told before
   * the loader's fields are cleared.
   */
  private void callbackPaused() {
    sendCallback(CallbackType.PAUSE);
    onRelease();
  }
  
  private void callbackCancelled() {
    sendCallback(CallbackType.FAIL);
    onRelease();
  }
  
  /**
   * ServiceDataLoader 가 필요한 정보를 onServiceDataLoaderRelease() 에서 이를 필요로 하는 구현 클래스에 전달할 수 있도록 수정 처리.
   * 멤버 변수를 초기화한 뒤 onServiceDataLoaderRelease()를 호출함.
   */
  private void onRelease() {
    // Reset order matters: after this isActive() returns false, and the release listener sees a
    // loader with no result or exception.
    taskThread = null;
    result = null;
    loaderException = null;
    
    onReleaseListener.onServiceDataLoaderRelease(this);
  }
  
  
  /**
   * <i>멀티 part 의 다운로드인 경우의 total 값과 서버로 부터 응답받은 total 값이 다를 수 있습니다.</i>
   */
  @Override
  public void onProgressUpdate(final long size, final long total) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        sendCallback(CallbackType.PROGRSS, size, total);
      }
    });
  }
  
  @Override
  public boolean needTerminate() {
    return mNeedTerminate;
  }
  
  @Override
  public void requestTerminateTask() {
    // Without a running thread there is no loop to poll needTerminate(), so the pause is reported
    // right away on the caller's thread.
    if(taskThread != null) {
      mNeedTerminate = true;
      /*
       * execute() 로 시작하면서 runnable 의 형태로 만들기 때문에 interrupt를 사용하지 않습니다.
       * 따라서 결과적으로 작업 중단 처리 시점은 needTerminate 가 true가 되어 load()의 결과 처리부분 등에서
       * 체크가 되어 중지되는 시점이 되는 것이므로 실제 request 가 중단되어 중단 처리가 되는 것은 아닙니다.
       */
    } else {
      callbackPaused();
    }
  }
  
  /**
   * 실제 작업을 수행하는 구현부분입니다.
   * 
   * @param params parameters
   * @return 작업에 대한 결과가 담겨진 {@link BaseBean} 입니다.
   * @throws LoaderException
   */
  protected abstract BaseBean load(String... params) throws LoaderException;
  
  public LoaderException getLoaderException() {
    return loaderException;
  }

  protected void setLoaderException(LoaderException loaderException) {
    this.loaderException = loaderException;
  }
  
  private BaseBean result = null;
  public BaseBean getResult() {
    return result;
  }

  protected void setResult(BaseBean result) {
    this.result = result;
  }

  private Thread taskThread = null;
  /**
   * A finished thread still counts as active while its result or exception is held, that is, until
   * onRelease() clears them.
   */
  public boolean isActive() {
    if (taskThread == null) {
      return false;
    } else {
      if (taskThread.isAlive()) {
        return true;
      } else if (result != null) {
        return true;
      } else if (loaderException != null) {
        return true;
      }
      return false;
    }
  }

  private Intent completeNotiIntent = null;

  @Override
  public void setOnCompleteNotification(Intent intent) {
    completeNotiIntent = intent;
  }

  @Override
  public Intent getOnCompleteNotification() {
    return completeNotiIntent;
  }

  /**
   * 이벤트 별 callback 처리를 위한 메서드.
   * enum type 에 따라 구분하여 개별 이벤트를 처리할 수 있음.
   */
  private void sendCallback(CallbackType type) {
    // Non-progress events carry zero for both numbers.
    sendCallback(type, 0, 0);
  }
  
  private void sendCallback(CallbackType type, long param1, long param2) {
    if(CallbackType.START == type) {
      if(getDownloadTaskStatusChangeListeners() != null) {
        // Each callback iterates over a copy, so listeners may add or remove themselves from the
        // set during the callback.
        Queue<DownloadTaskStatusChangeListener> snapshot = new LinkedList<DownloadTaskStatusChangeListener>(getDownloadTaskStatusChangeListeners());
        DownloadTaskStatusChangeListener listener;
        while ((listener = snapshot.poll())!= null) {
          listener.onStart(this); 
        }
      }
    } else if(CallbackType.PROGRSS == type) {
      if(getDownloadTaskStatusChangeListeners() != null) {
        Queue<DownloadTaskStatusChangeListener> snapshot = new LinkedList<DownloadTaskStatusChangeListener>(getDownloadTaskStatusChangeListeners());
        DownloadTaskStatusChangeListener listener;
        while ((listener = snapshot.poll())!= null) {
          listener.onProgressUpdate(this, param1, param2);
        }
      }
    } else if(CallbackType.PAUSE == type) {
      if(getDownloadTaskStatusChangeListeners() != null) {
        Queue<DownloadTaskStatusChangeListener> snapshot = new LinkedList<DownloadTaskStatusChangeListener>(getDownloadTaskStatusChangeListeners());
        DownloadTaskStatusChangeListener listener;
        while ((listener = snapshot.poll())!= null) {
          listener.onPause(this);
        }
      }
    } else if(CallbackType.COMPLETE == type) {
      if(getDownloadTaskStatusChangeListeners() != null) {
        Queue<DownloadTaskStatusChangeListener> snapshot = new LinkedList<DownloadTaskStatusChangeListener>(getDownloadTaskStatusChangeListeners());
        DownloadTaskStatusChangeListener listener;
        while ((listener = snapshot.poll())!= null) {
          listener.onDownloadComplete(this);
        }
      }
    } else if(CallbackType.FAIL == type) {
      if(getDownloadTaskStatusChangeListeners() != null) {
        Queue<DownloadTaskStatusChangeListener> snapshot = new LinkedList<DownloadTaskStatusChangeListener>(getDownloadTaskStatusChangeListeners());
        DownloadTaskStatusChangeListener listener;
        while ((listener = snapshot.poll())!= null) {
          listener.onFail(this);
        }
      }
    }
  }

  protected abstract Set<DownloadTaskStatusChangeListener> getDownloadTaskStatusChangeListeners();

  private OnReleaseListener onReleaseListener = null;

  public interface OnReleaseListener {
    public void onServiceDataLoaderRelease(ServiceDataLoader serviceDataLoader);
  }
}
