/*
 * Moves request events onto the thread of the given Handler by wrapping handler.post in an
 * Executor, so listener notifications run there in the order they were posted. Responses and
 * errors both go through DeliveryTask, which drops them for canceled requests and otherwise
 * delivers them, then finishes and ends the request. Each other post method maps to a single
 * Request2 notify call; postStart and postCancel both lead to notifyFinished, and postNetworking
 * posts nothing.
 */
package com.mbridge.msdk.network.request;

import android.os.Handler;

import com.mbridge.msdk.foundation.same.net.error.RequestException;

import java.util.concurrent.Executor;

public class ResponseDelivery implements ResponseDispatcher {
    private final String TAG = ResponseDelivery.class.getSimpleName();

    private final Executor executor;

    public ResponseDelivery(final Handler handler) {
        // Posting returns at once on the calling worker thread; the command runs later on the
        // handler's Looper thread.
        this.executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    public void postFinish(final Request2<?> request) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.notifyEnd();
                }
            });
        }
    }

    @Override
    public void postResponse(Request2<?> request, NetworkResponse<?> response) {
        if (executor != null) {
            executor.execute(new DeliveryTask(request, response));
        }
    }

    @Override
    public void postError(Request2<?> request, RequestException ex) {
        if (executor != null) {
            // Wrapping the error in a NetworkResponse sends it through the same cancel check and
            // finish steps as a success.
            NetworkResponse<?> networkResponse = NetworkResponse.ofError(ex);
            executor.execute(new DeliveryTask(request, networkResponse));
        }
    }

    @Override
    public void postProgress(final Request2<?> request, final long total, final long loaded) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // total and loaded are captured per call, so each queued post reports the
                    // values from its own call time.
                    request.notifyProgress(total, loaded);
                }
            });
        }
    }

    @Override
    public void postPreExecute(final Request2<?> request) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.notifyStart();
                }
            });
        }
    }

    @Override
    public void postRetry(final Request2<?> request) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    request.notifyRetry();
                }
            });
        }
    }

    @Override
    public void postStart(final Request2<?> request) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // FileDownloadRequest calls postStart when it sees cancellation while
                    // streaming, so this is where that cancel reaches the listener.
                    request.notifyFinished();
                }
            });
        }
    }

    /**
     * Posts the cancel notification (notifyFinished), as postStart does.
     */
    public void postCancel(final Request2<?> request) {
        postStart(request);
    }

    /**
     * Marks the start of the network call; the listener has no event for it.
     */
    public void postNetworking(final Request2<?> request) {
    }

    private final class DeliveryTask implements Runnable {
        private final Request2 request;
        private final NetworkResponse response;

        public DeliveryTask(Request2 request, NetworkResponse response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public void run() {
            // If this request has canceled,finish it and don't deliver.
            if (request.isCanceled()) {
                // The cancel check runs when the task executes, not when it was posted, so a
                // cancel that lands while the task waits in the queue still stops delivery.
                request.finish("canceled-at-delivery");
                request.notifyFinished();
                return;
            }

            // Deliver a normal response or error, depending.
            if (response.error == null) {
                // A null error selects the success path; otherwise the listener sees only the
                // error.
                request.deliverResponse(response);
            } else {
                request.notifyError(response.error);
            }

            // finish runs before notifyEnd, so the request is already finished when the end
            // callback fires.
            request.finish("done");

            request.notifyEnd();
        }
    }
}
