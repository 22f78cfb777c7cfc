package com.valralio.ipc.iap;

// Payment callback of the IAP client IPC; the code calls none of its methods (ResultPayWrapper only carries it).
interface ResultPay {
}
