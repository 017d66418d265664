package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.network.NetworkEvent;
import cn.evvidor.sdk.upload.network.NetworkListener;

import java.util.Collection;

/**
 * Forwards each network event's availability flag to the manager's uploaders. If a single uploader
 * exists, only that uploader is notified; otherwise every uploader in the manager's map is
 * notified. Null events are ignored, and any exception an uploader throws is printed and not
 * passed on to the monitor.
 */
class ResultListener implements NetworkListener<NetworkEvent> {

    final UploadManagerImpl manager;

    ResultListener(UploadManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkEvent(NetworkEvent networkResult) {
        if (networkResult == null) {
            return;
        }

        try {
            if (manager.singleUploader != null) {
                manager.singleUploader.onNetworkChanged(networkResult.isNetworkAvailable());
            } else {
                Collection<AbstractUploader> values = manager.uploaderMap.values();
                if (values != null) {
                    for (AbstractUploader uploader : values) {
                        uploader.onNetworkChanged(networkResult.isNetworkAvailable());
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
