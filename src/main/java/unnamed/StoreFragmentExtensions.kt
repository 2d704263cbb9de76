package unnamed

import com.prirafen.mainapp.main.store.StoreFragment

/** The store's view model, for the frame purchase's OK button. */
fun StoreFragment.getStoreViewModel(): AvatarShopViewModel = storeViewModel
