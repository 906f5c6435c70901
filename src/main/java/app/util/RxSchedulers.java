/*
 * Supplies one transformer that works with compose on both Flowable and Observable. With it, the
 * subscription and the upstream work run on the io scheduler and every emission is delivered on
 * the Android main thread.
 */
package app.util;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the app's Rx chains (Flowable and Observable): work on the io scheduler,
 * results on the main thread.
 */
public class RxSchedulers {

    /**
     * Generic, so compose keeps the upstream item type.
     */
    public static <T> IoMain<T> applySchedulers() {
        return new IoMain<>();
    }

    /** Subscribes on io and observes on the main thread. */
    public static class IoMain<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T> {
        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            // subscribeOn moves the subscription and the upstream work to io. observeOn then hands
            // each emission to the main thread, so everything downstream of it runs there.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
