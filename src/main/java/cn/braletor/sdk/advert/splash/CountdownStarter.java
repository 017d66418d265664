/*
 * Posted by the presenter with a 1.5 second delay. When run, it starts the countdown runnable on a
 * new thread, so its sleeps never block the handler's thread.
 */
package cn.braletor.sdk.advert.splash;

class CountdownStarter implements Runnable {
    final SplashPresenterImpl presenter;

    CountdownStarter(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        new Thread(presenter.countdownRunnable).start();
    }
}
