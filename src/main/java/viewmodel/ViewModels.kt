/*
 * View models that only hold their screen's repository, exposed as a public val;
 * ViewModelFactoryTest reaches it through the generated getRepository getter.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.BookmarkRepository
import repository.CartRepository
import repository.LoginRepository
import repository.MyOrdersRepository
import repository.ProductDetailsRepository
import repository.ReviewsRepository
import repository.SplashRepository

/**
 * Renaming repository would break the reflective getRepository lookup in ViewModelFactoryTest.
 */
class SplashViewModel(val repository: SplashRepository) : ViewModel()

class LoginViewModel(val repository: LoginRepository) : ViewModel()

class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel()

class ReviewsViewModel(val repository: ReviewsRepository) : ViewModel()

class CartViewModel(val repository: CartRepository) : ViewModel()

class BookmarkViewModel(val repository: BookmarkRepository) : ViewModel()

class MyOrdersViewModel(val repository: MyOrdersRepository) : ViewModel()
