package app.launcher

/** No known app player matches this device (app.appplayer.AppPlayerManager then reads the stored one). */
class AppPlayerNotFoundException : Exception()
