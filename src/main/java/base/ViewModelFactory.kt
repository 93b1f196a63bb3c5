/*
 * Builds view models for BaseFragment, handing each one the single repository the factory was
 * created with. The first branch whose class check passes wins, and the repository is cast to the
 * type that view model needs.
 */
package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import repository.BookmarkRepository
import repository.CartRepository
import repository.LoginRepository
import repository.MyOrdersRepository
import repository.ProductDetailsRepository
import repository.ProfileRepository
import repository.ReviewsRepository
import repository.SplashRepository

import viewmodel.BookmarkViewModel
import viewmodel.CartViewModel
import viewmodel.LoginViewModel
import viewmodel.MyOrdersViewModel
import viewmodel.ProductDetailsViewModel
import viewmodel.ResourceViewModel
import viewmodel.ReviewsViewModel
import viewmodel.SplashViewModel

import data.BaseRepository

class ViewModelFactory(
   private val repository: BaseRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is the named view model or one of its
        // supertypes. Asking for CartViewModel with a LoginRepository passes the check, but the
        // cast throws ClassCastException.
        return when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                SplashViewModel(repository as SplashRepository) as T
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(repository as LoginRepository) as T
            }
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
                return ProductDetailsViewModel(repository as ProductDetailsRepository) as T
            }
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                return ReviewsViewModel(repository as ReviewsRepository) as T
            }
            modelClass.isAssignableFrom(ResourceViewModel::class.java) -> {
                // ResourceViewModel takes a ProfileRepository, so fragments using it must return
                // that type from createRepository.
                return ResourceViewModel(repository as ProfileRepository) as T
            }
            modelClass.isAssignableFrom(CartViewModel::class.java) -> {
                return CartViewModel(repository as CartRepository) as T
            }
            modelClass.isAssignableFrom(BookmarkViewModel::class.java) -> {
                return BookmarkViewModel(repository as BookmarkRepository) as T
            }
            // Any class not matched by a branch ends in IllegalArgumentException, so each new view
            // model needs its own branch here.
            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) -> {
                return MyOrdersViewModel(repository as MyOrdersRepository) as T
            }
            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        }
    }
}
