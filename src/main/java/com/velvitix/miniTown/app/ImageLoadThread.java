/*
 * Single background worker that waits on ImageLoader.queue until enqueue notifies it. It then pops
 * and runs a task; because the queue is a Stack, the most recently pushed task runs first. The
 * loop ends when the thread is interrupted.
 */
package com.velvitix.miniTown.app;

final class ImageLoadThread extends Thread {
    @Override
    public final void run() {
        try {
            while (true) {
                // thread waits until data is available
                if (ImageLoader.queue.size() == 0) {
                    synchronized (ImageLoader.queue) {
                        ImageLoader.queue.wait();
                    }
                }

                ImageLoadTask task = null;
                if (ImageLoader.queue.size() != 0) {
                    synchronized (ImageLoader.queue) {
                        task = ImageLoader.queue.pop();
                    }
                    // execute runs after the lock is released, so enqueue can keep pushing while a
                    // download is in progress.
                    task.execute();
                }

                if (Thread.interrupted()) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
