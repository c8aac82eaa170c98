package com.galdenix.bee.komisi.base.worker;

/**
 * Callbacks from KomisiProcessingWorker. updateStatus is called from the background thread, while
 * the notify methods are called on the event thread.
 */
public interface KomisiProcessingWorkerListener {

    /**
     * Mengupdate nilai status ketika process berlangsung
     * @param status
     * @param percentage 
     */
    public void updateStatus(String status, int percentage);
    
    /**
     * Menginformasikan bahwa komisi telah berhasil diproses
     */
    public void notifySucceed();
    
    /**
     * Menginformasikan bahwa terjadi kegagalan pada proses komisi
     * @param ex 
     */
    public void notifyFailed(Exception ex);
    
}
