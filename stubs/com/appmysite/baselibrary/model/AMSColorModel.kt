// Stand-in for the base library's colour settings: only the type is used here.
package com.appmysite.baselibrary.model

class AMSColorModel
