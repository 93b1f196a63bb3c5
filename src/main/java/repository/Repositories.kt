/*
 * One repository type per view model; only ProfileRepository holds anything, namely the API that
 * ResourceViewModel exposes. The others carry only BaseRepository's helpers.
 */
package repository

import app.oluyemiapp.android.network.API
import data.BaseRepository

class SplashRepository : BaseRepository()

class LoginRepository : BaseRepository()

class ProductDetailsRepository : BaseRepository()

class ReviewsRepository : BaseRepository()

class ProfileRepository(val api: API) : BaseRepository()

class CartRepository : BaseRepository()

class BookmarkRepository : BaseRepository()

class MyOrdersRepository : BaseRepository()
