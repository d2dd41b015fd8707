/*
 * Waits 60 seconds, then dismisses and clears the section's progress dialog unless section.loading
 * is true. The sleep blocks its thread, so it must not run on the UI thread; an interrupt skips
 * the dismissal.
 */
package syrovo.alireza.shohada.controller.fragment;

final class DialogTimeoutRunnable implements Runnable {
    final FragmentShahidSection section;

    DialogTimeoutRunnable(FragmentShahidSection section) {
        this.section = section;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(60000L);
            if (!section.loading && section.progressDialog != null) {
                section.progressDialog.dismiss();
                section.progressDialog = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
